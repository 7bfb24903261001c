/*
 * Empty package-private class that declares no fields or methods.
 */
package com.garvetor.prepay.activity;

class PlaceholderHolder {
}
