/*
 * Two package field names: the triggered package and installed packages.
 */
package com.jalrenix.app.service;

enum PackageField
{
    triggeredPackageName, installedPackages,
}
