/*
 * Declares an empty class with no fields or methods.
 */
package com.drarinex.drarinex.fragments;

public class ModelTypeBundle {
}
