// Plain stand-in written for this project (maps): lets the code run without the Baidu map SDK.
package com.baidu.mapapi.search.core;

/** One planned route. The stand-in never plans any. */
public class RouteLine {
}
