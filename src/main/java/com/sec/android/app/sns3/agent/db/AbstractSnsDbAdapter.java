package com.sec.android.app.sns3.agent.db;

/**
 * Abstract SNS DB Adapter 
 * 
 */
public abstract class AbstractSnsDbAdapter {
}
