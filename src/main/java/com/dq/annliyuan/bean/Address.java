package com.dq.annliyuan.bean;

/**
 * Shipping address of an order; no member is read.
 */
public class Address {
}
