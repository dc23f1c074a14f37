package com.kakao.agit.model;

/**
 * Proguard를 적용하지 않는 클래스를 위한 마커 인터페이스.
 * (사용법: class foo implements KeepClassFromProguard )
 */
public interface KeepClassFromProguard {
}
