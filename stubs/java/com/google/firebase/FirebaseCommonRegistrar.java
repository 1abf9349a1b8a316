package com.google.firebase;

/**
 * Stand-in for Firebase's common registrar: a makes a name safe for a user-agent value by
 * turning white space and slashes into underscores.
 */
public class FirebaseCommonRegistrar {

    public static String a(String name) {
        // Tabs and line breaks also become underscores here, where Firebase's own safeValue
        // replaces only spaces and slashes.
        return name.replaceAll("[\\s/]", "_");
    }
}
