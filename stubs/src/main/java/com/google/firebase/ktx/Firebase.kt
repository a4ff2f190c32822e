// Stand-in for Firebase (com.google.firebase:firebase-common-ktx), which is not served here: the
// Firebase entry point that the product extensions hang on.
package com.google.firebase.ktx

object Firebase
