/*
 * Two package actions: checking a feature and finding installed packages.
 */
package com.jalrenix.app.service;

enum PackageAction
{
    hasFeature, findInstalledPackages,
}
