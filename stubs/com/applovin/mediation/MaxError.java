// Stand-in for AppLovin MAX's MaxError (why a load or a display failed); the MAX SDK can't be had
// here.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
