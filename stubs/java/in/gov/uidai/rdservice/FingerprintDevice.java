// Stand-in for the fingerprint scanner's Aadhaar registered-device (RD) service, which an AEPS app
// asks for a capture (intent in.gov.uidai.rdservice.fp.CAPTURE) and which answers a signed PidData
// XML. No scanner exists here: every capture answers a PidData block with errCode 0.
package in.gov.uidai.rdservice;

import android.util.Base64;

import java.util.UUID;

public class FingerprintDevice {

    /** Captures one finger and gives the PidData XML that goes with the AEPS request. */
    public static String capture() {
        // Random bytes with no Skey, Hmac or DeviceInfo, unlike the signed PidData of a real RD
        // device.
        String data = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.NO_WRAP);
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"0\"/>"
                + "<Data type=\"X\">" + data + "</Data></PidData>";
    }
}
