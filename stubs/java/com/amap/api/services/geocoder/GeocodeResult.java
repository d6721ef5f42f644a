// Stands in for AMap's search SDK (a server that can't be had): a forward-geocode answer, which
// the app never asks for; only its listener method names the type.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
