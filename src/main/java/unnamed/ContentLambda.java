/*
 * Builds an app theme around a palette and draws content inside it, using two nested composable
 * lambdas that share one class. Kind 0 hands SurfaceLayout.show a composable that wraps a kind 1
 * copy of itself with the same palette and content. Kind 1 picks dark or light base colors,
 * overlays the palette's colors onto them, and renders the content through Renderer with the
 * merged colors, the default shapes and the default typography. Both kinds skip their body when
 * the composer says so.
 */
package unnamed;
import kotlin.Unit;


public final class ContentLambda implements ComposableFunction2 {
    /**
     * Any value other than 0 runs the theming branch. The kind 0 branch creates its inner lambda
     * with 1.
     */
    public final int kind;
    public final AppPalette palette;
    public final ComposableContent content;

    /**
     * kind comes straight from the caller; 0 and 1 are the only values this class itself passes.
     */
    public ContentLambda(AppPalette palette, ComposableContent content, int kind) {
        this.kind = kind;
        this.palette = palette;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        UnitValue unit = Unit.INSTANCE;
        AppPalette palette = this.palette;
        switch (kind) {
            case 0:
                {
                    // Both invoke arguments are cast without checks. The composer must be a
                    // ComposerScope and changed an Integer, or the call throws ClassCastException.
                    ComposerScope composerScope = (ComposerScope) composer;
                    int flags = (Integer) changed;
                    // For flags 2, shouldExecute gets 0 and false; for flags 3, it gets 1 and
                    // true. The body runs only when shouldExecute returns true, and otherwise the
                    // group is skipped.
                    if (composerScope.shouldExecute(flags & 1, (flags & 3) != 2)) {
                        // A new inner lambda is built on every run of this branch. 1163421535 is
                        // passed through to LambdaFactory.composable together with the composer.
                        SurfaceLayout.show(0, 0.0F,
                                LambdaFactory.composable(1163421535, new ContentLambda(palette, this.content, 1), composerScope),
                                composerScope, 384);
                    } else {
                        composerScope.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    ComposerScope composerScope = (ComposerScope) composer;
                    int flags = (Integer) changed;
                    // This is the same skip test as in kind 0, applied to the flags this inner
                    // lambda receives.
                    if (composerScope.shouldExecute(flags & 1, (flags & 3) != 2)) {
                        AppPalette defaultPalette = Palettes.DEFAULT;
                        ThemeColors baseColors;
                        // Only the inverse and fixed roles of baseColors are read below. The dark
                        // or light choice therefore affects just those roles, and every other role
                        // comes from the palette.
                        if (palette.isDark) {
                            ColorSpec spec = ThemeColorsFactory.SPEC;
                            // Each dark token is copied into a local of the same name and passed
                            // in the order the ThemeColors constructor expects. Because every
                            // argument is a long, moving one argument swaps two roles with no
                            // compile error.
                            long primary = DarkColorTokens.PRIMARY;
                            long onPrimary = DarkColorTokens.ON_PRIMARY;
                            long primaryContainer = DarkColorTokens.PRIMARY_CONTAINER;
                            long onPrimaryContainer = DarkColorTokens.ON_PRIMARY_CONTAINER;
                            long inversePrimary = DarkColorTokens.INVERSE_PRIMARY;
                            long secondary = DarkColorTokens.SECONDARY;
                            long onSecondary = DarkColorTokens.ON_SECONDARY;
                            long secondaryContainer = DarkColorTokens.SECONDARY_CONTAINER;
                            long onSecondaryContainer = DarkColorTokens.ON_SECONDARY_CONTAINER;
                            long tertiary = DarkColorTokens.TERTIARY;
                            long onTertiary = DarkColorTokens.ON_TERTIARY;
                            long tertiaryContainer = DarkColorTokens.TERTIARY_CONTAINER;
                            long onTertiaryContainer = DarkColorTokens.ON_TERTIARY_CONTAINER;
                            long background = DarkColorTokens.BACKGROUND;
                            long onBackground = DarkColorTokens.ON_BACKGROUND;
                            long surface = DarkColorTokens.SURFACE;
                            long onSurface = DarkColorTokens.ON_SURFACE;
                            long surfaceVariant = DarkColorTokens.SURFACE_VARIANT;
                            long onSurfaceVariant = DarkColorTokens.ON_SURFACE_VARIANT;
                            long inverseSurface = DarkColorTokens.INVERSE_SURFACE;
                            long inverseOnSurface = DarkColorTokens.INVERSE_ON_SURFACE;
                            long error = DarkColorTokens.ERROR;
                            long onError = DarkColorTokens.ON_ERROR;
                            long errorContainer = DarkColorTokens.ERROR_CONTAINER;
                            long onErrorContainer = DarkColorTokens.ON_ERROR_CONTAINER;
                            long outline = DarkColorTokens.OUTLINE;
                            long outlineVariant = DarkColorTokens.OUTLINE_VARIANT;
                            long scrim = DarkColorTokens.SCRIM;
                            long surfaceBright = DarkColorTokens.SURFACE_BRIGHT;
                            long surfaceContainer = DarkColorTokens.SURFACE_CONTAINER;
                            long surfaceContainerHigh = DarkColorTokens.SURFACE_CONTAINER_HIGH;
                            long surfaceContainerHighest = DarkColorTokens.SURFACE_CONTAINER_HIGHEST;
                            long surfaceContainerLow = DarkColorTokens.SURFACE_CONTAINER_LOW;
                            long surfaceContainerLowest = DarkColorTokens.SURFACE_CONTAINER_LOWEST;
                            long surfaceDim = DarkColorTokens.SURFACE_DIM;
                            long primaryFixed = DarkColorTokens.PRIMARY_FIXED;
                            long primaryFixedDim = DarkColorTokens.PRIMARY_FIXED_DIM;
                            long onPrimaryFixed = DarkColorTokens.ON_PRIMARY_FIXED;
                            long onPrimaryFixedVariant = DarkColorTokens.ON_PRIMARY_FIXED_VARIANT;
                            long secondaryFixed = DarkColorTokens.SECONDARY_FIXED;
                            long secondaryFixedDim = DarkColorTokens.SECONDARY_FIXED_DIM;
                            long onSecondaryFixed = DarkColorTokens.ON_SECONDARY_FIXED;
                            long onSecondaryFixedVariant = DarkColorTokens.ON_SECONDARY_FIXED_VARIANT;
                            long tertiaryFixed = DarkColorTokens.TERTIARY_FIXED;
                            long tertiaryFixedDim = DarkColorTokens.TERTIARY_FIXED_DIM;
                            long onTertiaryFixed = DarkColorTokens.ON_TERTIARY_FIXED;
                            long onTertiaryFixedVariant = DarkColorTokens.ON_TERTIARY_FIXED_VARIANT;
                            // The twentieth argument repeats primary, here and in the final
                            // constructor call alike.
                            baseColors = new ThemeColors(primary, onPrimary, primaryContainer, onPrimaryContainer,
                                    inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer,
                                    tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background,
                                    onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, primary,
                                    inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer,
                                    outline, outlineVariant, scrim, surfaceBright, surfaceDim, surfaceContainer,
                                    surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow,
                                    surfaceContainerLowest, primaryFixed, primaryFixedDim, onPrimaryFixed,
                                    onPrimaryFixedVariant, secondaryFixed, secondaryFixedDim, onSecondaryFixed,
                                    onSecondaryFixedVariant, tertiaryFixed, tertiaryFixedDim, onTertiaryFixed,
                                    onTertiaryFixedVariant);
                        } else {
                            baseColors = ThemeColorsFactory.lightColors();
                        }
                        // Some palette fields also fill roles the palette has no field for.
                        // Comparing the final call with the dark call position by position:
                        // onSurface takes onBackground, onError takes onPrimary, and
                        // onErrorContainer takes error. surfaceBright takes surface and surfaceDim
                        // takes background. Of the five surface container positions, all take
                        // surface except surfaceContainerHighest, which takes surfaceVariant.
                        long primary = palette.primary;
                        long onPrimary = palette.onPrimary;
                        long primaryContainer = palette.primaryContainer;
                        long onPrimaryContainer = palette.onPrimaryContainer;
                        long background = palette.background;
                        long onBackground = palette.onBackground;
                        long surface = palette.surface;
                        long surfaceVariant = palette.surfaceVariant;
                        long onSurfaceVariant = palette.onSurfaceVariant;
                        long outline = palette.outline;
                        long outlineVariant = palette.outlineVariant;
                        long error = palette.error;
                        long errorContainer = palette.errorContainer;
                        long scrim = palette.scrim;
                        // These fifteen base values fill the same positions in the final
                        // constructor call that they hold in the dark call.
                        long inversePrimary = baseColors.inversePrimary;
                        long inverseSurface = baseColors.inverseSurface;
                        long inverseOnSurface = baseColors.inverseOnSurface;
                        long primaryFixed = baseColors.primaryFixed;
                        long primaryFixedDim = baseColors.primaryFixedDim;
                        long onPrimaryFixed = baseColors.onPrimaryFixed;
                        long onPrimaryFixedVariant = baseColors.onPrimaryFixedVariant;
                        long secondaryFixed = baseColors.secondaryFixed;
                        long secondaryFixedDim = baseColors.secondaryFixedDim;
                        long onSecondaryFixed = baseColors.onSecondaryFixed;
                        long onSecondaryFixedVariant = baseColors.onSecondaryFixedVariant;
                        long tertiaryFixed = baseColors.tertiaryFixed;
                        long tertiaryFixedDim = baseColors.tertiaryFixedDim;
                        long onTertiaryFixed = baseColors.onTertiaryFixed;
                        long onTertiaryFixedVariant = baseColors.onTertiaryFixedVariant;
                        // Palette colors fill the primary, secondary and tertiary roles alike.
                        ThemeColors colors = new ThemeColors(primary, onPrimary, primaryContainer, onPrimaryContainer,
                                inversePrimary, primary, onPrimary, primaryContainer, onPrimaryContainer, primary,
                                onPrimary, primaryContainer, onPrimaryContainer, background, onBackground, surface,
                                onBackground, surfaceVariant, onSurfaceVariant, primary, inverseSurface,
                                inverseOnSurface, error, onPrimary, errorContainer, error, outline, outlineVariant,
                                scrim, surface, background, surface, surface, surfaceVariant, surface, surface,
                                primaryFixed, primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed,
                                secondaryFixedDim, onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed,
                                tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant);
                        // Renderer receives the merged colors rather than baseColors. Dark token
                        // values other than the inverse and fixed roles therefore never reach it.
                        AppTypography typography = TypographyHolder.DEFAULT;
                        Renderer.render(colors, AppShapes.DEFAULT, typography, this.content, composerScope, 48);
                    } else {
                        composerScope.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
