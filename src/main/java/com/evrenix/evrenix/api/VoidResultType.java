/*
 * Gives the Void type token used to decode replies with no payload.
 */
package com.evrenix.evrenix.api;

import com.google.gson.reflect.TypeToken;

class VoidResultType extends TypeToken<Void> {
}
