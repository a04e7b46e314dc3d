/*
 * Deprecated interface exposing one ConfigValue getter beyond BaseConfig.
 */
package app.core;

@Deprecated
public interface AdConfigSource extends BaseConfig
{
    ConfigValue getConfig();
}
