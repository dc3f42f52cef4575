package cn.welravia.wisdom.city.common;

/**
 * The city app's settings: the same server URLs (UrlConfig) and paths as the address book's
 * Config, which holds them.
 */
public class Config extends cn.welravia.contacts.common.Config {
}
