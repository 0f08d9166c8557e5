/*
 * Connects to a storage system and prints the configuration that getWsapiConfig returns. main
 * parses host, user, password and an optional mode from one comma-separated argument.
 * demoWsapiConfig then sets the static accessor, calls DisplayWsapi and closes the session with
 * finish. DisplayWsapi reads the accessor field directly, so it must run after demoWsapiConfig has
 * assigned it.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.wsapiConf;

public class DemoWsapiConf
{
    private static APIAccessor accessor = null;
    private static final Integer INDENT = 4;

    private static void DisplayWsapi() {
        try {
            System.out.printf("\n");
            wsapiConf.Properties wc = null;
            // The fetched properties go straight to PrintUtil with indent 4. Any failure here is
            // printed and not rethrown, so finish in demoWsapiConfig still runs.
            wc = accessor.getWsapiConfig();
            PrintUtil.print(wc, System.out, INDENT);

            System.out.printf("\n");
        } catch (APIException e) {
            e.print(System.err);
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void demoWsapiConfig(String storSys, int port, String user, String password, int ssl_mode) {

        String scheme = "https";

        // Mode 0 means HTTP, anything else HTTPS; main also switches the port to 8008 for mode 0.
        if (ssl_mode == 0) {
            scheme = "http";
        }

        try {
            accessor = new APIAccessor(scheme, storSys, port, user, password);
            DisplayWsapi();
            accessor.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void usage() {
        System.err.println("Usage:");
        System.err.println("DemoWsapiConf <storage-system>,<user>,<password>[,<ssl_mode>]");
        System.exit(-1);
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            // usage calls System.exit, so execution never reaches args[0] with an empty array.
            usage();
        }
        // Example: host,user,pw,1 gives four parts and keeps HTTPS on port 8080. A two-field
        // argument goes to usage, which exits.
        String[] parts = args[0].split(",");
        String storSys, user, password;
        Integer ssl_mode = 1;
        Integer port = 8080;

        if (parts.length != 3 && parts.length != 4) {
            usage();
        }

        storSys = parts[0];
        user = parts[1];
        password = parts[2];

        if (parts.length == 4) {
            // A non-numeric fourth field makes Integer.parseInt throw NumberFormatException, which
            // main does not catch.
            ssl_mode = Integer.parseInt(parts[3]);
        }

        if (ssl_mode != 0 && ssl_mode != 1) {
            System.err.println("Usage:");
            System.err.println("DemoWsapiConf <storage-system>,<user>,<password>[,<ssl_mode>]");
            System.err.println("<ssl_mode> is optional but if provided value should be: 1 for HTTPS or 0 for HTTP connections");
            System.exit(-1);
        }

        if (ssl_mode == 0) {
            port = 8008;
        }

        demoWsapiConfig(storSys, port, user, password, ssl_mode);
        System.out.println("\nDemonstration of WSAPI configuration completed.");
    }
}
