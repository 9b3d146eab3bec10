// Stand-in for the vendor's native CPU feature probe (com.xinmei.cpufeatures), which can't be had here.
// It tells from the device's ABIs whether the CPU is one that the keyboard's native code is built
// for: 64-bit ARM or x86.
package com.xinmei.cpufeatures;

import android.os.Build;

public final class CpuFeatures {
    public static final boolean supported = isSupportedAbi();

    private CpuFeatures() {
    }

    private static boolean isSupportedAbi() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi) || "x86_64".equals(abi)) {
                return true;
            }
        }
        return false;
    }
}
