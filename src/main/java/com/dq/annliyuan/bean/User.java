package com.dq.annliyuan.bean;

/**
 * Customer of an order; no member is read.
 */
public class User {
}
