package com.umeng.comm.core.beans;

/**
 * Common base of the community beans: what the database helpers store and the responses parse.
 */
public class BaseBean {
}
