// Stand-in for the Tapjoy SDK's request error: the placement stand-in never fails.
package com.tapjoy;

public class TJError {
}
