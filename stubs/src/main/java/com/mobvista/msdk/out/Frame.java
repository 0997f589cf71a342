// Stand-in for the Mobvista SDK's frame of campaigns: the native handler stand-in loads no frames.
package com.mobvista.msdk.out;

public class Frame {
}
