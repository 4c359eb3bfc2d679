/*
 * Builds display labels for media tracks from ExoPlayer Format fields, using format strings looked
 * up in the held Resources. buildLabel infers a track type, collects role, language, video size,
 * audio channel and bitrate pieces, and merges them through joinLabels, which skips empty pieces.
 * An all-empty result becomes a fallback resource string. The same object also serves as a
 * resource transformer that wraps handles in a LazyDrawableResource bound to those Resources.
 */
package transcode;

import image.engine.ResourceHandle;
import image.options.DecodeOptions;
import image.resource.LazyDrawableResource;

import media.ui.TrackLabelProvider;
import media.util.DeviceUtil;
import media.util.MimeTypeUtil;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

public final class TrackLabelFormatter implements ResourceTransformer, TrackLabelProvider {
  /**
   * Folds pairwise: the first non-empty label is taken as is, and each later one is combined with
   * the running result through a two-argument resource format. So ("", "A", "B") gives format("A",
   * "B"). A null element throws NullPointerException on length().
   */
  public String joinLabels(String... labels) {
    String joinedLabel = "";
    for (String label : labels) {
      if (label.length() > 0) {
        if (TextUtils.isEmpty(joinedLabel)) {
          joinedLabel = label;
        } else {
          joinedLabel = resources.getString(2131951942, joinedLabel, label);
        }
      }
    }
    return joinedLabel;
  }

  public String buildLanguageLabel(Format format) {
    String language = format.language;
    String languageLabel;
    // A missing or "und" (undetermined) language tag yields no language piece.
    if (TextUtils.isEmpty(language) || "und".equals(language)) {
      languageLabel = "";
    } else {
      // Locale.forLanguageTag needs SDK 21 and display-category defaults need SDK 24, hence the
      // fallbacks below those levels.
      Locale languageLocale =
              DeviceUtil.SDK_INT >= 21
                      ? Locale.forLanguageTag(language)
                      : new Locale(language);
      Locale displayLocale =
              DeviceUtil.SDK_INT >= 24
                      ? Locale.getDefault(Locale.Category.DISPLAY)
                      : Locale.getDefault();
      languageLabel = languageLocale.getDisplayName(displayLocale);
      if (!TextUtils.isEmpty(languageLabel)) {
        // Capitalize the first code point of the display name.
        try {
          // Working in code points keeps a supplementary first character whole when it is
          // upper-cased.
          int firstCodePointEnd = languageLabel.offsetByCodePoints(0, 1);
          languageLabel = languageLabel.substring(0, firstCodePointEnd).toUpperCase(displayLocale)
                  + languageLabel.substring(firstCodePointEnd);
        } catch (IndexOutOfBoundsException e) {
          // The label is left as it is.
        }
      } else {
        languageLabel = "";
      }
    }
    String roleLabel = buildRoleLabel(format);
    String formatLabel = joinLabels(languageLabel, roleLabel);
    if (TextUtils.isEmpty(formatLabel)) {
      formatLabel = !TextUtils.isEmpty(format.label) ? format.label : "";
    }
    return formatLabel;
  }

  public String buildRoleLabel(Format format) {
    // Each tested mask adds one string when any of its bits is set. roleFlags 6 sets bits 2 and 4,
    // giving those two strings joined; 1088 covers two bits, and either one adds its string.
    String roleLabel = (format.roleFlags & 2) != 0 ? resources.getString(2131951949) : "";
    if ((format.roleFlags & 4) != 0) {
      roleLabel = joinLabels(roleLabel, resources.getString(2131951952));
    }
    if ((format.roleFlags & 8) != 0) {
      roleLabel = joinLabels(roleLabel, resources.getString(2131951951));
    }
    if ((format.roleFlags & 1088) != 0) {
      roleLabel = joinLabels(roleLabel, resources.getString(2131951950));
    }
    return roleLabel;
  }

  public final Resources resources;
  public String buildLabel(Format format) {
    // When the MIME type gives -1, the type is refined from codecs, then from dimensions or audio
    // parameters. If all of these fail it stays -1 and gets the language label alone, like any
    // type other than 1 or 2.
    int trackType = MimeTypeUtil.getTrackType(format.sampleMimeType);
    if (trackType == -1) {
      if (MimeTypeUtil.getVideoMimeType(format.codecs) != null) {
        trackType = 2;
      } else if (MimeTypeUtil.getAudioMimeType(format.codecs) != null) {
        trackType = 1;
      } else if (format.width != -1 || format.height != -1) {
        trackType = 2;
      } else if (format.channelCount != -1 || format.sampleRate != -1) {
        trackType = 1;
      }
    }
    String trackLabel;
    if (trackType == 2) {
      trackLabel =
              joinLabels(
                      buildRoleLabel(format),
                      buildVideoPropertiesLabel(format),
                      buildBitrateLabel(format));
    } else if (trackType != 1) {
      trackLabel = buildLanguageLabel(format);
    } else {
      trackLabel =
              joinLabels(
                      buildLanguageLabel(format),
                      buildAudioChannelLabel(format),
                      buildBitrateLabel(format));
    }
    // An empty result is replaced by a fixed resource string, so no empty label is returned.
    return trackLabel.length() == 0 ? resources.getString(2131951962) : trackLabel;
  }

  @Override
  public ResourceHandle transform(ResourceHandle resource, DecodeOptions options) {
    if (resource == null) {
      return null;
    } else {
      return new LazyDrawableResource(resources, resource);
    }
  }

  /**
   * With i equal to 1, the getClass() call throws NullPointerException for null resources before
   * the field is set. Other values store it unchecked.
   */
  public TrackLabelFormatter(Resources resources, int i) {
    switch (i) {
      case 1:
          resources.getClass();
          this.resources = resources;
          break;
      default:
        this.resources = resources;
        break;
    }
  }

  /**
   * Bitrate is shown in millions: 1500000 becomes 1.5f passed to the format string. A value of -1
   * means unknown and gives no piece.
   */
  private String buildBitrateLabel(Format format) {
    return format.bitrate == -1
            ? ""
            : resources.getString(2131951946, format.bitrate / 1000000f);
  }

  private String buildVideoPropertiesLabel(Format format) {
    return format.width != -1 && format.height != -1
            ? resources.getString(2131951948, format.width, format.height)
            : "";
  }

  private String buildAudioChannelLabel(Format format) {
    // A non-positive or unknown channel count gives no piece; each other count maps to one
    // resource string.
    if (format.channelCount == -1 || format.channelCount < 1) {
      return "";
    }
    switch (format.channelCount) {
      case 1:
        return resources.getString(2131951947);
      case 2:
        return resources.getString(2131951958);
      case 3:
        return resources.getString(2131951959);
      case 4:
        return resources.getString(2131951959);
      case 5:
        return resources.getString(2131951959);
      case 6:
      case 7:
        return resources.getString(2131951960);
      case 8:
        return resources.getString(2131951961);
      default:
        return resources.getString(2131951959);
    }
  }

}
