// The library cases of DefaultProvider, out of the build: nothing in the app constructs it with
// these kinds. The app's case (15, the pairing screen's barcode scanner) is in src/main/java.
package unnamed;

import android.graphics.PathMeasure;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Produces a default value picked by kind each time create is called. Because kind is fixed at
 * construction, one instance always yields the same sort of value. Some kinds allocate a new
 * object per call (icons, UUIDs, parsers, registries, counters), some return a static field or a
 * literal, and two kinds only throw.
 */
public final class DefaultProvider implements DownloadSource
{
    /**
     * Chooses the branch in create. It is final, so an instance stays tied to one branch for its
     * whole life.
     */
    public final int kind;

    /**
     * No range check is made here. Any int is accepted, and a kind with no matching case only
     * shows its effect later, in create, where it reaches the default branch.
     */
    public DefaultProvider(final int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object create()
    {
        switch (this.kind)
        {
            // Kinds 0 and 2 throw IllegalStateException whose message names the composition local
            // that was not provided. A caller reaching either gets no value and must not expect
            // one.
            case 0:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 1:
                final Key3 local = Locals.local;
                return NsdRegistrationHelper.COMPONENT_THREE;
            case 2:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            // Kinds 3 to 10 each build an icon through IconFactory.build. The icon name comes
            // first, followed by one to four further string arguments depending on the icon.
            case 3:
                return IconFactory.build("Download", "", "", "");
            case 4:
                return IconFactory.build("LoaderCircle", "");
            case 5:
                return IconFactory.build("RefreshCw", "", "", "", "");
            case 6:
                return IconFactory.build("Check", "");
            case 7:
                return IconFactory.build("ArrowLeft", "", "");
            case 8:
                return IconFactory.build("TriangleAlert", "", "", "");
            case 9:
                return IconFactory.build("ShieldCheck", "", "");
            case 10:
                return IconFactory.build("Info", "", "", "");
            // Kind 11 assembles a Scaffold from a default theme, a Typography, a new Defaults2 and
            // Shapes.DEFAULT. Each of the fifteen text styles is a copy of TextStyles.DEFAULT that
            // takes its font, weight, size, tracking and line height from the matching
            // TypographyTokens entries.
            case 11:
                final Theme theme = Themes.createDefault();
                final TextStyle baseStyle = TextStyles.DEFAULT;
                final ColorScheme2 scheme = ColorSchemes.current;
                // getClass on a null reference throws NullPointerException. If
                // ColorSchemes.current is null, this branch therefore fails before any style is
                // built, and the same call is repeated before each style.
                scheme.getClass();
                final FontFamily displayLargeFont = TypographyTokens.displayLargeFont;
                final FontWeight displayLargeWeight = TypographyTokens.displayLargeWeight;
                final long displayLargeSize = TypographyTokens.displayLargeSize;
                final long displayLargeLineHeight = TypographyTokens.displayLargeLineHeight;
                // All fifteen copy calls pass the same literal arguments (0L, null and 16645977).
                // Only the token-derived size, weight, font, tracking and line height differ from
                // one style to the next, so adding a style means repeating this pattern with its
                // own tokens.
                final TextStyle displayLarge = TextStyle.copy(baseStyle, 0L, displayLargeSize, displayLargeWeight, displayLargeFont, TypographyTokens.displayLargeTracking, displayLargeLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily displayMediumFont = TypographyTokens.displayMediumFont;
                final FontWeight displayMediumWeight = TypographyTokens.displayMediumWeight;
                final long displayMediumSize = TypographyTokens.displayMediumSize;
                final long displayMediumLineHeight = TypographyTokens.displayMediumLineHeight;
                final TextStyle displayMedium = TextStyle.copy(baseStyle, 0L, displayMediumSize, displayMediumWeight, displayMediumFont, TypographyTokens.displayMediumTracking, displayMediumLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily displaySmallFont = TypographyTokens.displaySmallFont;
                final FontWeight displaySmallWeight = TypographyTokens.displaySmallWeight;
                final long displaySmallSize = TypographyTokens.displaySmallSize;
                final long displaySmallLineHeight = TypographyTokens.displaySmallLineHeight;
                final TextStyle displaySmall = TextStyle.copy(baseStyle, 0L, displaySmallSize, displaySmallWeight, displaySmallFont, TypographyTokens.displaySmallTracking, displaySmallLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily headlineLargeFont = TypographyTokens.headlineLargeFont;
                final FontWeight headlineLargeWeight = TypographyTokens.headlineLargeWeight;
                final long headlineLargeSize = TypographyTokens.headlineLargeSize;
                final long headlineLargeLineHeight = TypographyTokens.headlineLargeLineHeight;
                final TextStyle headlineLarge = TextStyle.copy(baseStyle, 0L, headlineLargeSize, headlineLargeWeight, headlineLargeFont, TypographyTokens.headlineLargeTracking, headlineLargeLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily headlineMediumFont = TypographyTokens.headlineMediumFont;
                final FontWeight headlineMediumWeight = TypographyTokens.headlineMediumWeight;
                final long headlineMediumSize = TypographyTokens.headlineMediumSize;
                final long headlineMediumLineHeight = TypographyTokens.headlineMediumLineHeight;
                final TextStyle headlineMedium = TextStyle.copy(baseStyle, 0L, headlineMediumSize, headlineMediumWeight, headlineMediumFont, TypographyTokens.headlineMediumTracking, headlineMediumLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily headlineSmallFont = TypographyTokens.headlineSmallFont;
                final FontWeight headlineSmallWeight = TypographyTokens.headlineSmallWeight;
                final long headlineSmallSize = TypographyTokens.headlineSmallSize;
                final long headlineSmallLineHeight = TypographyTokens.headlineSmallLineHeight;
                final TextStyle headlineSmall = TextStyle.copy(baseStyle, 0L, headlineSmallSize, headlineSmallWeight, headlineSmallFont, TypographyTokens.headlineSmallTracking, headlineSmallLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily titleLargeFont = TypographyTokens.titleLargeFont;
                final FontWeight titleLargeWeight = TypographyTokens.titleLargeWeight;
                final long titleLargeSize = TypographyTokens.titleLargeSize;
                final long titleLargeLineHeight = TypographyTokens.titleLargeLineHeight;
                final TextStyle titleLarge = TextStyle.copy(baseStyle, 0L, titleLargeSize, titleLargeWeight, titleLargeFont, TypographyTokens.titleLargeTracking, titleLargeLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily titleMediumFont = TypographyTokens.titleMediumFont;
                final FontWeight titleMediumWeight = TypographyTokens.titleMediumWeight;
                final long titleMediumSize = TypographyTokens.titleMediumSize;
                final long titleMediumLineHeight = TypographyTokens.titleMediumLineHeight;
                final TextStyle titleMedium = TextStyle.copy(baseStyle, 0L, titleMediumSize, titleMediumWeight, titleMediumFont, TypographyTokens.titleMediumTracking, titleMediumLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily titleSmallFont = TypographyTokens.titleSmallFont;
                final FontWeight titleSmallWeight = TypographyTokens.titleSmallWeight;
                final long titleSmallSize = TypographyTokens.titleSmallSize;
                final long titleSmallLineHeight = TypographyTokens.titleSmallLineHeight;
                final TextStyle titleSmall = TextStyle.copy(baseStyle, 0L, titleSmallSize, titleSmallWeight, titleSmallFont, TypographyTokens.titleSmallTracking, titleSmallLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily bodyLargeFont = TypographyTokens.bodyLargeFont;
                final FontWeight bodyLargeWeight = TypographyTokens.bodyLargeWeight;
                final long bodyLargeSize = TypographyTokens.bodyLargeSize;
                final long bodyLargeLineHeight = TypographyTokens.bodyLargeLineHeight;
                final TextStyle bodyLarge = TextStyle.copy(baseStyle, 0L, bodyLargeSize, bodyLargeWeight, bodyLargeFont, TypographyTokens.bodyLargeTracking, bodyLargeLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily bodyMediumFont = TypographyTokens.bodyMediumFont;
                final FontWeight bodyMediumWeight = TypographyTokens.bodyMediumWeight;
                final long bodyMediumSize = TypographyTokens.bodyMediumSize;
                final long bodyMediumLineHeight = TypographyTokens.bodyMediumLineHeight;
                final TextStyle bodyMedium = TextStyle.copy(baseStyle, 0L, bodyMediumSize, bodyMediumWeight, bodyMediumFont, TypographyTokens.bodyMediumTracking, bodyMediumLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily bodySmallFont = TypographyTokens.bodySmallFont;
                final FontWeight bodySmallWeight = TypographyTokens.bodySmallWeight;
                final long bodySmallSize = TypographyTokens.bodySmallSize;
                final long bodySmallLineHeight = TypographyTokens.bodySmallLineHeight;
                final TextStyle bodySmall = TextStyle.copy(baseStyle, 0L, bodySmallSize, bodySmallWeight, bodySmallFont, TypographyTokens.bodySmallTracking, bodySmallLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily labelLargeFont = TypographyTokens.labelLargeFont;
                final FontWeight labelLargeWeight = TypographyTokens.labelLargeWeight;
                final long labelLargeSize = TypographyTokens.labelLargeSize;
                final long labelLargeLineHeight = TypographyTokens.labelLargeLineHeight;
                final TextStyle labelLarge = TextStyle.copy(baseStyle, 0L, labelLargeSize, labelLargeWeight, labelLargeFont, TypographyTokens.labelLargeTracking, labelLargeLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily labelMediumFont = TypographyTokens.labelMediumFont;
                final FontWeight labelMediumWeight = TypographyTokens.labelMediumWeight;
                final long labelMediumSize = TypographyTokens.labelMediumSize;
                final long labelMediumLineHeight = TypographyTokens.labelMediumLineHeight;
                final TextStyle labelMedium = TextStyle.copy(baseStyle, 0L, labelMediumSize, labelMediumWeight, labelMediumFont, TypographyTokens.labelMediumTracking, labelMediumLineHeight, null, 16645977);
                scheme.getClass();
                final FontFamily labelSmallFont = TypographyTokens.labelSmallFont;
                final FontWeight labelSmallWeight = TypographyTokens.labelSmallWeight;
                final long labelSmallSize = TypographyTokens.labelSmallSize;
                final long labelSmallLineHeight = TypographyTokens.labelSmallLineHeight;
                final TextStyle labelSmall = TextStyle.copy(baseStyle, 0L, labelSmallSize, labelSmallWeight, labelSmallFont, TypographyTokens.labelSmallTracking, labelSmallLineHeight, null, 16645977);
                // The fifteen styles are passed twice, in the same order each time. The Typography
                // thus receives thirty style arguments, and each style object fills two positions;
                // changing one local changes both.
                return new Scaffold(theme, new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall, displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall), new Defaults2(), Shapes.DEFAULT);
            // Kind 12 returns a newly generated random UUID on each call rather than a cached one,
            // so callers needing a stable id must keep the first result.
            case 12:
                return UUID.randomUUID();
            // Kind 13 creates a key with Algorithm.standard, passes it with null to
            // KeyStore2.release, and then returns that same key object to the caller.
            case 13:
                final Key key = KeyStore2.create(Algorithm.standard);
                KeyStore2.release(key, null);
                return key;
            // Kind 14 returns a new Parser per call, so callers do not share parser instances
            // between uses.
            case 14:
                return new Parser();
            // Kind 16 wraps a newly created android.graphics.PathMeasure, so each caller gets its
            // own measure object with no path set yet.
            case 16:
                return new PathMeasureWrapper(new PathMeasure());
            // Kinds 17, 19, 25 and 27 all return null, so any code reading a default from these
            // kinds must handle a null value.
            case 17:
                return null;
            // Kind 18 returns the static Defaults4.value, so every call yields whatever that field
            // holds at the time of the call.
            case 18:
                final DefaultDispatcher dispatcher = Logger2.dispatcher;
                return Defaults4.value;
            case 19:
                return null;
            // Kinds 20, 21 and 23 return constants: false and 1.0f are autoboxed to Boolean and
            // Float, and kind 23 returns Unit.INSTANCE.
            case 20:
                return false;
            case 21:
                return 1.0f;
            case 22:
                // Kind 22 returns the static ByteUtils.DEFAULT, the same reference on every call.
                final Key3 surfaceShape = SurfaceDefaults.shape;
                return ByteUtils.DEFAULT;
            case 23:
                return Unit.INSTANCE;
            // Kind 24 wraps a new empty LinkedHashMap in a Registry2. Each call therefore starts
            // with its own map, and its iteration order follows insertion order.
            case 24:
                return new Registry2(new LinkedHashMap<>());
            case 25:
                return null;
            // Kind 26 returns a new Counter built with 0, so separate callers never share counting
            // state through this provider.
            case 26:
                return new Counter(0);
            case 27:
                return null;
            // Kind 28 returns a new Defaults2 each call, separate from the Defaults2 placed inside
            // kind 11's Scaffold.
            case 28:
                return new Defaults2();
            // Any kind without its own case, including negative values and values above 28, falls
            // through to here and receives a new Dimensions built with 0.0f.
            default:
                return new Dimensions(0.0f);
        }
    }
}
