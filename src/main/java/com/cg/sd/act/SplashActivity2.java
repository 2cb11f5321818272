package com.cg.sd.act;

/**
 * Subclasses SplashActivity without adding any member, so it behaves the same.
 */
public class SplashActivity2 extends SplashActivity {
}
