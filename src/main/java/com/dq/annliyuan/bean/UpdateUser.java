package com.dq.annliyuan.bean;

/**
 * Last updater of a brand; no member is read.
 */
public class UpdateUser {
}
