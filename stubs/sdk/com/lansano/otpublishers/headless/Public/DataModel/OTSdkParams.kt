// Stand-in for the renamed consent SDK's start parameters.
package com.lansano.otpublishers.headless.Public.DataModel

class OTSdkParams private constructor() {
    class SdkParamsBuilder private constructor() {
        fun build() = OTSdkParams()

        companion object {
            @JvmStatic
            fun newInstance() = SdkParamsBuilder()
        }
    }
}
