package com.allator.logic

/*
 * Loads of the start sequence that run side by side; VmStart passes their answers to handle(),
 * which stores them.
 */

suspend fun placeCategoriesUpdate(vm: VmStart) = vm.repoPlace.loadPlaceCats()

suspend fun defaultOfferCatsUpdate(vm: VmStart) = vm.repoOffer.loadOfferCats()

suspend fun placeTypesUpdate(vm: VmStart) = vm.repoPlace.loadPlaceTypes()

suspend fun offerTypesUpdate(vm: VmStart) = vm.repoOffer.loadOfferTypes()
