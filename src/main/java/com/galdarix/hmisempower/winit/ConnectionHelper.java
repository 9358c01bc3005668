package com.galdarix.hmisempower.winit;

/**
 * The type of LoginActivity's connectionHelper field, which nothing sets or reads.
 */
public class ConnectionHelper {
}
