package com.dq.annliyuan.bean;

/**
 * Creator of a brand; no member is read.
 */
public class CreateUser {
}
