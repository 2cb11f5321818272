package com.cg.sd;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Gives the app a process named as its package, as Android does: a helper process whose
 * /proc/PID/cmdline is exactly "com.cg.sd" lends its pid to Process.myPid().
 */
@Implements(Process.class)
public class MainProcessShadow extends ShadowProcess {
    private static int pid;

    @Implementation
    protected static synchronized int myPid() {
        // The helper starts only once, and later calls return the same pid.
        if (pid == 0) {
            try {
                // exec -a sets argv[0], which is what cmdline shows. cat waits on stdin and so
                // keeps the process alive.
                pid = (int) new ProcessBuilder("bash", "-c", "exec -a com.cg.sd cat").start().pid();
                Path cmdline = Paths.get("/proc/" + pid + "/cmdline");
                // cmdline ends with a NUL byte. This waits at most 200 x 10 ms = 2 s for exec to
                // replace bash, and after that the pid is returned anyway.
                for (int i = 0; i < 200 && !new String(Files.readAllBytes(cmdline)).equals("com.cg.sd\0"); i++) {
                    Thread.sleep(10);
                }
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return pid;
    }
}
