// Stand-in for StartApp's Ad (ad services are not rebuilt here).
package com.startapp.android.publish;

public class Ad {
}
