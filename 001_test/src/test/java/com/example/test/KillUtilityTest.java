/*
 * Checks what KillUtility.main prints for the package names it is given at a chosen SDK level. run
 * captures System.out and sets Build.VERSION.SDK_INT for that one call. It restores both in
 * finally even if main throws, and turns line separators into \n so the expected strings hold on
 * any platform.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class KillUtilityTest {

    private static String run(int sdk, String... packages) {
        PrintStream out = System.out;
        int oldSdk = Build.VERSION.SDK_INT;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Build.VERSION.SDK_INT = sdk;
        try {
            KillUtility.main(packages);
        } finally {
            System.setOut(out);
            Build.VERSION.SDK_INT = oldSdk;
        }
        return printed.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void forceStopsEachNamedPackage() {
        assertEquals("force-stop com.example.mail\nforce-stop com.example.game\n",
                run(10, "com.example.mail", "com.example.game"));
    }

    @Test
    public void restartsPackagesOnEclairAndOlder() {
        // ECLAIR_MR1 is API level 7; at that level the expected line is restart, where level 10
        // gives force-stop.
        assertEquals("restart com.example.mail\n", run(Build.VERSION_CODES.ECLAIR_MR1, "com.example.mail"));
    }
}
