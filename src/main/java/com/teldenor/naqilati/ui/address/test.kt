/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.teldenor.naqilati.ui.address

class test
