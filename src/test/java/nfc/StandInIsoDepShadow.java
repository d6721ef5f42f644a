// Routes IsoDep.transceive of a stand-in card's tag to nfc.StandInCard under Robolectric, whose own
// ShadowIsoDep answers only canned replies; other tags keep that behaviour. Registered in robolectric.properties.
package nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

@Implements(IsoDep.class)
public class StandInIsoDepShadow extends ShadowIsoDep {
    private Tag tag;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        byte[] reply = StandInCard.transceive(tag, data);
        return reply != null ? reply : super.transceive(data);
    }
}
