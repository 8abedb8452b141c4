// Phone stand-in (not app code). Robolectric's Equalizer has a band level range of 0..0 and no
// presets; a phone's has a range and a few presets, and choosing one sets its band levels. This
// shadow gives it -1500..1500 millibels and three presets.
package phone;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Implements(Equalizer.class)
public class PhoneEqualizer extends ShadowEqualizer {
    private static final String[] PRESETS = {"Normal", "Rock", "Jazz"};
    private static final short[][] LEVELS = {{0, 0, 0, 0, 0}, {500, 300, -100, 300, 500}, {400, 200, -200, 100, 300}};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        byte[] param = new byte[parameter.remaining()];
        parameter.duplicate().get(param);
        switch (AudioEffect.byteArrayToInt(param)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PRESETS.length)));
            case Equalizer.PARAM_GET_PRESET_NAME:
                return Optional.of(ByteBuffer.wrap((PRESETS[AudioEffect.byteArrayToInt(param, 4)] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            default:
                return super.getDefaultParameter(parameter);
        }
    }

    /**
     * Choosing a preset sets the band levels to the preset's.
     */
    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int status = super.native_setParameter(psize, param, vsize, value);
        if (AudioEffect.byteArrayToInt(param) == Equalizer.PARAM_CURRENT_PRESET) {
            short[] levels = LEVELS[AudioEffect.byteArrayToShort(value)];
            for (int band = 0; band < levels.length; band++) {
                super.native_setParameter(8, AudioEffect.concatArrays(AudioEffect.intToByteArray(Equalizer.PARAM_BAND_LEVEL), AudioEffect.intToByteArray(band)), 2, AudioEffect.shortToByteArray(levels[band]));
            }
        }
        return status;
    }
}
