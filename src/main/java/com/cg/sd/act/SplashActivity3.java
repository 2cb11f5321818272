package com.cg.sd.act;

/**
 * Another empty SplashActivity subclass that behaves the same as its parent.
 */
public class SplashActivity3 extends SplashActivity {
}
