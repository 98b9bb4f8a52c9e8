package com.dq.annliyuan.bean;

/**
 * Organisation (store) a record belongs to; no member is read.
 */
public class Org {
}
