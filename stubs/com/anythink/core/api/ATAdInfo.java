// Stand-in for TopOn's ATAdInfo (the SDK's description of one shown or paid ad); the TopOn SDK
// can't be had here. The app only passes it on.
package com.anythink.core.api;

public class ATAdInfo {
}
