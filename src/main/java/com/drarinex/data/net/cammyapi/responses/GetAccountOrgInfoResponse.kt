package com.drarinex.data.net.cammyapi.responses

/**
 * Account email with its organization memberships; organizations is null, not empty, when the JSON
 * omits the list.
 */
data class GetAccountOrgInfoResponse(
        val email : String,
        val organizations : List<Organization>?
) {
    /**
     * One membership: the caller's member type paired with the organization details.
     */
    data class Organization(
            /** Organization member user type */
            val memberType: String,
            val organization: Organization
    ) {
        /**
         * Shares the name Organization with its enclosing class, so outside code must qualify it
         * by nesting.
         */
        data class Organization(
                val id: String,

                /** @property maxCameras The max number of cameras that you can add to this organization. */
                val maxCameras: Int,

                val name: String,

                /** Address of this organization */
                val address: String,

                // Phone number for this organization.
                val phone: String
        )
    }
}
