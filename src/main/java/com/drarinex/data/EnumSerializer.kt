package com.drarinex.data

/**
 * The Gson adapter that writes an enum as its toString() text; the class is the one of the older
 * net package.
 */
typealias EnumSerializer = com.drarinex.drarinex.net.drarinex.serializers.EnumSerializer
