// Stand-in for the Kuaishou ad SDK's security engine (com.kuaishou.weapon.p0.jni.Engine).
// There is no native library to load on the JVM; loadSuccess answers that the engine is up, so
// the splash cache rule can apply. A test may set it false.
package com.kuaishou.weapon.p0.jni;

public class Engine {
    public static boolean loadSuccess = true;
}
