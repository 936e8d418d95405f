package dalvorix;

/**
 * Turns one sprite value into a converted sprite.
 */
public interface Converter2 {
    ConvertedSprite convert(SpriteValue spriteValue);
}
