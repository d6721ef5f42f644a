// Stands in for AMap's search SDK (a server that can't be had): another city where the keyword has
// results.
package com.amap.api.services.core;

public class SuggestionCity {
}
