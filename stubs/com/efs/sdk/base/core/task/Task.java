// Stand-in for the Umeng efs SDK (com.efs.sdk.base): a unit of work its dispatcher's queue runs.
package com.efs.sdk.base.core.task;

public abstract class Task implements Runnable {
}
