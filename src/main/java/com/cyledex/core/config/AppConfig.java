package com.cyledex.core.config;

/**
 * Configuration handed to every service at construction; the services only pass it on.
 */
public class AppConfig {
}
