/*
 * Dictionary entry type that adds nothing to Dict and inherits its dicName and dicValue fields.
 */
package com.cyrotia.fleet.webserver.result.car.dict;

public class CarBody extends Dict {
}
