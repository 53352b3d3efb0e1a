/*
 * Base64 alphabet of 64 symbols plus its padding character.
 */
package com.ixvavex.base64;

class Shared {
	static String chars=
	"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static char pad='=';
}
