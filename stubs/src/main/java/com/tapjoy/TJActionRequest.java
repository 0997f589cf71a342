// Stand-in for the Tapjoy SDK's action request: the placement stand-in never sends one.
package com.tapjoy;

public class TJActionRequest {
}
