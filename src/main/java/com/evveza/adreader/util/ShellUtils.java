package com.evveza.adreader.util;

import java.io.DataOutputStream;

/**
 * Runs a shell command (as root when asked) and waits for it.
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    /** The command's exit value, or -1 when it could not run. */
    public static int execute(String command, boolean isRoot) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            try (DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                os.write(command.getBytes());
                os.writeBytes("\nexit\n");
                os.flush();
            }
            return process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
