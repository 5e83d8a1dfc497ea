// Replacement for BGA QRCode (not served): the camera is a device, so scanning never sees a code; decoding a
// picture goes through zxing core.
package cn.bingoogolapple.qrcode.core;

/**
 * In this stub it is a plain holder of the tip text that draws nothing, whereas the library's
 * ScanBoxView is a View.
 */
public class ScanBoxView {
    private String tipText = "";

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
