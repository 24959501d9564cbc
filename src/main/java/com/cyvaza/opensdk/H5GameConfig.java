/*
 * Builder-made config whose only input is the listener class. getGameListener instantiates that
 * class reflectively on its first call and caches the instance in this config object, so later
 * calls share it.
 */
package com.cyvaza.opensdk;

/**
 * SDK 配置。只保存监听类名以便序列化后传给游戏页，监听实例在首次使用时以无参构造创建
 */
public class H5GameConfig {

    private final Class<?> gameListenerClass;
    private H5GameListener gameListener;

    private H5GameConfig(Builder builder) {
        this.gameListenerClass = builder.gameListenerClass;
    }

    public Class<?> getGameListenerClass() {
        return gameListenerClass;
    }

    public H5GameListener getGameListener() {
        if (gameListener == null) {
            try {
                // A missing or inaccessible no-arg constructor, an abstract class, a type that is
                // not an H5GameListener, or a null class all end as IllegalStateException.
                gameListener = (H5GameListener) gameListenerClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("无法创建游戏监听：" + gameListenerClass, e);
            }
        }
        return gameListener;
    }

    public static class Builder {

        private Class<?> gameListenerClass;

        public Builder setGameListenerClass(Class<?> gameListenerClass) {
            this.gameListenerClass = gameListenerClass;
            return this;
        }

        public H5GameConfig build() {
            return new H5GameConfig(this);
        }
    }
}
