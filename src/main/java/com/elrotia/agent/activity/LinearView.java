/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elrotia.agent.activity;

class LinearView {}
