package com.sec.android.app.sns3.agent.db;

/**
 * Abstract SNS Agent
 * 
 * base class of the SNS content providers
 * 
 */
public class AbstractSnsContentProvider {
}
